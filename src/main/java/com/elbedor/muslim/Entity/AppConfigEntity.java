/*
 * Holds a parsed app-configuration reply. AppConfigEntity adds one EntityBean to whatever it
 * inherits from ServiceResult. EntityBean carries details of a newer APK, two prices, several
 * integer settings, a list of strings and one nested AdsplacementBean. Data goes one way: whatever
 * fills the setters or fields writes it, and callers read it back through the getters, with no
 * checks or derived values in between. Both nested classes are static, so they can be built
 * without an outer instance. Both are Serializable, so an EntityBean can be written out whole.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares only the entity payload; everything else the reply holds comes from ServiceResult.
 */
public class AppConfigEntity extends ServiceResult {


    /**
     * Null until setEntity runs or a reader fills it.
     */
    private EntityBean entity;

    /**
     * Returns the stored bean itself, or null when the reply had no entity, so callers must check
     * before reaching into it.
     */
    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Keeps the reference as given, with no copy and no null check, so later changes to the passed
     * bean show through getEntity.
     */
    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Every int field reads 0 and every reference field reads null until set, so a missing value
     * cannot be told apart from a real zero in fields such as GoldPricePerGram or showpremium.
     */
    public static class EntityBean implements Serializable {
        /**
         * Several field names here start with an upper-case letter. A field-based reader such as
         * Gson matches keys to these exact spellings, so renaming a field changes which key fills
         * it even if the getter keeps its name.
         */
        private int VersionCodeofNewAPK;
        private String VersionNameofNewAPK;
        private String URLAddressofNewAPK;
        /**
         * An int, so the field cannot hold a fractional value; the same holds for RicePricePerKg.
         */
        private int GoldPricePerGram;
        private int RicePricePerKg;
        private String RemarkofNewAPK;
        private int AdsRequestTime;
        /**
         * This type must stay Serializable: serializing an EntityBean walks into this field and
         * would throw NotSerializableException otherwise.
         */
        private AdsplacementBean adsplacement;
        private int showpremium;
        private int nStartAppOneMonth;
        private String URLAddressofResource;
        /**
         * Declared as List, which is not itself Serializable, so serializing the bean works only
         * when the stored list is a serializable implementation such as ArrayList.
         */
        private List<String> adssourcelist;

        public int getAdsRequestTime() {
            return AdsRequestTime;
        }

        public AdsplacementBean getAdsplacement() {
            return adsplacement;
        }

        /**
         * Hands back the stored list rather than a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<String> getAdssourcelist() {
            return adssourcelist;
        }

        public int getGoldPricePerGram() {
            return GoldPricePerGram;
        }

        /**
         * The getter capitalises the N while the field starts with a lower-case n. Code that
         * derives property names from getters instead of fields sees a different name from the one
         * the field uses.
         */
        public int getNStartAppOneMonth() {
            return nStartAppOneMonth;
        }

        public String getRemarkofNewAPK() {
            return RemarkofNewAPK;
        }

        public int getRicePricePerKg() {
            return RicePricePerKg;
        }

        public int getShowpremium() {
            return showpremium;
        }

        public String getURLAddressofNewAPK() {
            return URLAddressofNewAPK;
        }

        public String getURLAddressofResource() {
            return URLAddressofResource;
        }

        public int getVersionCodeofNewAPK() {
            return VersionCodeofNewAPK;
        }

        public String getVersionNameofNewAPK() {
            return VersionNameofNewAPK;
        }

        public void setAdsRequestTime(int AdsRequestTime) {
            this.AdsRequestTime = AdsRequestTime;
        }

        public void setAdsplacement(AdsplacementBean adsplacement) {
            this.adsplacement = adsplacement;
        }

        /**
         * Stores the caller's list reference directly, and a null argument clears the field, so
         * later edits to that list show up here.
         */
        public void setAdssourcelist(List<String> adssourcelist) {
            this.adssourcelist = adssourcelist;
        }

        /**
         * The parameter differs from the field only in its first letter, so this bare assignment
         * writes the field. Renaming the parameter to GoldPricePerGram would make the line assign
         * the parameter to itself and leave the field at its old value.
         */
        public void setGoldPricePerGram(int goldPricePerGram) {
            GoldPricePerGram = goldPricePerGram;
        }

        public void setNStartAppOneMonth(int nStartAppOneMonth) {
            this.nStartAppOneMonth = nStartAppOneMonth;
        }

        /**
         * Same case-only difference as in setGoldPricePerGram: the lower-case parameter is what
         * lets the unqualified name on the left refer to the field.
         */
        public void setRemarkofNewAPK(String remarkofNewAPK) {
            RemarkofNewAPK = remarkofNewAPK;
        }

        /**
         * Relies on the same case difference between parameter and field, so the parameter must
         * not be renamed to RicePricePerKg.
         */
        public void setRicePricePerKg(int ricePricePerKg) {
            RicePricePerKg = ricePricePerKg;
        }

        public void setShowpremium(int showpremium) {
            this.showpremium = showpremium;
        }

        public void setURLAddressofNewAPK(String URLAddressofNewAPK) {
            this.URLAddressofNewAPK = URLAddressofNewAPK;
        }

        public void setURLAddressofResource(String URLAddressofResource) {
            this.URLAddressofResource = URLAddressofResource;
        }

        /**
         * Same pattern again: VersionCodeofNewAPK on the left is the field only because the
         * parameter begins with a lower-case v.
         */
        public void setVersionCodeofNewAPK(int versionCodeofNewAPK) {
            VersionCodeofNewAPK = versionCodeofNewAPK;
        }

        /**
         * Writes the field through the case difference, like the other setters here that omit
         * this.
         */
        public void setVersionNameofNewAPK(String versionNameofNewAPK) {
            VersionNameofNewAPK = versionNameofNewAPK;
        }


    }

    /**
     * Every field is a String, including id, createtime and active, so numeric or time values
     * arrive as text. Any caller that needs a number or a date must parse it and handle null or
     * malformed text itself. No field is annotated, so a field-based reader needs each key to
     * match a field name exactly, spelling included, as with iqprayrertime.
     */
    public static class AdsplacementBean implements Serializable {
        private String a;
        /**
         * Text rather than a boolean, so callers decide how to read it; null means no value was
         * supplied.
         */
        private String active;
        private String adsplacementname;
        private String adspreferred;
        private String author;
        private String b;
        private String bduas;
        private String bguidesholat;
        private String bhadist;
        private String bhadistbook;
        private String bhadistchapter;
        private String bhadistsection;
        private String bhukumtajweed;
        private String bmessage;
        private String bnameallah;
        private String bqhijaiyah;
        private String bradio;
        private String bshalatsunnah;
        private String bshalatsunnahlist;
        private String bstory;
        private String bvideo;
        private String bwudu;
        private String bzakat;
        private String c;
        /**
         * Stored as given with no parsing or format check; this class neither validates nor
         * converts it.
         */
        private String createtime;
        private String d;
        private String e;
        private String f;
        private String g;
        private String h;
        private String i;
        /**
         * Kept as text, so two ids must be compared with equals, not ==.
         */
        private String id;
        private String iqchannel;
        private String iqcommunity;
        private String iqduas;
        private String iqguidesholat;
        private String iqhadist;
        private String iqhadistbook;
        private String iqhadistchapter;
        private String iqhadistsection;
        private String iqhijaiyah;
        private String iqhukumtajweed;
        private String iqic;
        private String iqnameallah;
        private String iqnearby;
        private String iqprayrertime;
        private String iqqibla;
        private String iqquran;
        private String iqradio;
        private String iqselectqibla;
        private String iqselecttasbih;
        private String iqshalatsunnah;
        private String iqshalatsunnahlist;
        private String iqstory;
        private String iqvideo;
        private String iqwudu;
        private String iqzakatcal;
        private String j;
        private String k;
        private String l;
        private String m;
        private String n;
        private String nvideo;
        private String o;
        private String p;

        /**
         * Getters in this class return the stored String unchanged, null included. Strings are
         * immutable, so handing them out exposes nothing that can be changed.
         */
        public String getA() {
            return a;
        }

        public String getActive() {
            return active;
        }

        public String getAdsplacementname() {
            return adsplacementname;
        }

        public String getAdspreferred() {
            return adspreferred;
        }

        public String getAuthor() {
            return author;
        }

        public String getB() {
            return b;
        }

        public String getBduas() {
            return bduas;
        }

        public String getBguidesholat() {
            return bguidesholat;
        }

        public String getBhadist() {
            return bhadist;
        }

        public String getBhadistbook() {
            return bhadistbook;
        }

        public String getBhadistchapter() {
            return bhadistchapter;
        }

        public String getBhadistsection() {
            return bhadistsection;
        }

        public String getBhukumtajweed() {
            return bhukumtajweed;
        }

        public String getBmessage() {
            return bmessage;
        }

        public String getBnameallah() {
            return bnameallah;
        }

        public String getBqhijaiyah() {
            return bqhijaiyah;
        }

        public String getBradio() {
            return bradio;
        }

        public String getBshalatsunnah() {
            return bshalatsunnah;
        }

        public String getBshalatsunnahlist() {
            return bshalatsunnahlist;
        }

        public String getBstory() {
            return bstory;
        }

        public String getBvideo() {
            return bvideo;
        }

        public String getBwudu() {
            return bwudu;
        }

        public String getBzakat() {
            return bzakat;
        }

        public String getC() {
            return c;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getD() {
            return d;
        }

        public String getE() {
            return e;
        }

        public String getF() {
            return f;
        }

        public String getG() {
            return g;
        }

        public String getH() {
            return h;
        }

        public String getI() {
            return i;
        }

        public String getId() {
            return id;
        }

        public String getIqchannel() {
            return iqchannel;
        }

        public String getIqcommunity() {
            return iqcommunity;
        }

        public String getIqduas() {
            return iqduas;
        }

        public String getIqguidesholat() {
            return iqguidesholat;
        }

        public String getIqhadist() {
            return iqhadist;
        }

        public String getIqhadistbook() {
            return iqhadistbook;
        }

        public String getIqhadistchapter() {
            return iqhadistchapter;
        }

        public String getIqhadistsection() {
            return iqhadistsection;
        }

        public String getIqhijaiyah() {
            return iqhijaiyah;
        }

        public String getIqhukumtajweed() {
            return iqhukumtajweed;
        }

        public String getIqic() {
            return iqic;
        }

        public String getIqnameallah() {
            return iqnameallah;
        }

        public String getIqnearby() {
            return iqnearby;
        }

        public String getIqprayrertime() {
            return iqprayrertime;
        }

        public String getIqqibla() {
            return iqqibla;
        }

        public String getIqquran() {
            return iqquran;
        }

        public String getIqradio() {
            return iqradio;
        }

        public String getIqselectqibla() {
            return iqselectqibla;
        }

        public String getIqselecttasbih() {
            return iqselecttasbih;
        }

        public String getIqshalatsunnah() {
            return iqshalatsunnah;
        }

        public String getIqshalatsunnahlist() {
            return iqshalatsunnahlist;
        }

        public String getIqstory() {
            return iqstory;
        }

        public String getIqvideo() {
            return iqvideo;
        }

        public String getIqwudu() {
            return iqwudu;
        }

        public String getIqzakatcal() {
            return iqzakatcal;
        }

        public String getJ() {
            return j;
        }

        public String getK() {
            return k;
        }

        public String getL() {
            return l;
        }

        public String getM() {
            return m;
        }

        public String getN() {
            return n;
        }

        public String getNvideo() {
            return nvideo;
        }

        public String getO() {
            return o;
        }

        public String getP() {
            return p;
        }

        /**
         * Setters in this class store the argument as is, with no trimming or null check, so an
         * empty string and null stay distinct.
         */
        public void setA(String a) {
            this.a = a;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setAdsplacementname(String adsplacementname) {
            this.adsplacementname = adsplacementname;
        }

        public void setAdspreferred(String adspreferred) {
            this.adspreferred = adspreferred;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setBduas(String bduas) {
            this.bduas = bduas;
        }

        public void setBguidesholat(String bguidesholat) {
            this.bguidesholat = bguidesholat;
        }

        public void setBhadist(String bhadist) {
            this.bhadist = bhadist;
        }

        public void setBhadistbook(String bhadistbook) {
            this.bhadistbook = bhadistbook;
        }

        public void setBhadistchapter(String bhadistchapter) {
            this.bhadistchapter = bhadistchapter;
        }

        public void setBhadistsection(String bhadistsection) {
            this.bhadistsection = bhadistsection;
        }

        public void setBhukumtajweed(String bhukumtajweed) {
            this.bhukumtajweed = bhukumtajweed;
        }

        public void setBmessage(String bmessage) {
            this.bmessage = bmessage;
        }

        public void setBnameallah(String bnameallah) {
            this.bnameallah = bnameallah;
        }

        public void setBqhijaiyah(String bqhijaiyah) {
            this.bqhijaiyah = bqhijaiyah;
        }

        public void setBradio(String bradio) {
            this.bradio = bradio;
        }

        public void setBshalatsunnah(String bshalatsunnah) {
            this.bshalatsunnah = bshalatsunnah;
        }

        public void setBshalatsunnahlist(String bshalatsunnahlist) {
            this.bshalatsunnahlist = bshalatsunnahlist;
        }

        public void setBstory(String bstory) {
            this.bstory = bstory;
        }

        public void setBvideo(String bvideo) {
            this.bvideo = bvideo;
        }

        public void setBwudu(String bwudu) {
            this.bwudu = bwudu;
        }

        public void setBzakat(String bzakat) {
            this.bzakat = bzakat;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setE(String e) {
            this.e = e;
        }

        public void setF(String f) {
            this.f = f;
        }

        public void setG(String g) {
            this.g = g;
        }

        public void setH(String h) {
            this.h = h;
        }

        public void setI(String i) {
            this.i = i;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIqchannel(String iqchannel) {
            this.iqchannel = iqchannel;
        }

        public void setIqcommunity(String iqcommunity) {
            this.iqcommunity = iqcommunity;
        }

        public void setIqduas(String iqduas) {
            this.iqduas = iqduas;
        }

        public void setIqguidesholat(String iqguidesholat) {
            this.iqguidesholat = iqguidesholat;
        }

        public void setIqhadist(String iqhadist) {
            this.iqhadist = iqhadist;
        }

        public void setIqhadistbook(String iqhadistbook) {
            this.iqhadistbook = iqhadistbook;
        }

        public void setIqhadistchapter(String iqhadistchapter) {
            this.iqhadistchapter = iqhadistchapter;
        }

        public void setIqhadistsection(String iqhadistsection) {
            this.iqhadistsection = iqhadistsection;
        }

        public void setIqhijaiyah(String iqhijaiyah) {
            this.iqhijaiyah = iqhijaiyah;
        }

        public void setIqhukumtajweed(String iqhukumtajweed) {
            this.iqhukumtajweed = iqhukumtajweed;
        }

        public void setIqic(String iqic) {
            this.iqic = iqic;
        }

        public void setIqnameallah(String iqnameallah) {
            this.iqnameallah = iqnameallah;
        }

        public void setIqnearby(String iqnearby) {
            this.iqnearby = iqnearby;
        }

        public void setIqprayrertime(String iqprayrertime) {
            this.iqprayrertime = iqprayrertime;
        }

        public void setIqqibla(String iqqibla) {
            this.iqqibla = iqqibla;
        }

        public void setIqquran(String iqquran) {
            this.iqquran = iqquran;
        }

        public void setIqradio(String iqradio) {
            this.iqradio = iqradio;
        }

        public void setIqselectqibla(String iqselectqibla) {
            this.iqselectqibla = iqselectqibla;
        }

        public void setIqselecttasbih(String iqselecttasbih) {
            this.iqselecttasbih = iqselecttasbih;
        }

        public void setIqshalatsunnah(String iqshalatsunnah) {
            this.iqshalatsunnah = iqshalatsunnah;
        }

        public void setIqshalatsunnahlist(String iqshalatsunnahlist) {
            this.iqshalatsunnahlist = iqshalatsunnahlist;
        }

        public void setIqstory(String iqstory) {
            this.iqstory = iqstory;
        }

        public void setIqvideo(String iqvideo) {
            this.iqvideo = iqvideo;
        }

        public void setIqwudu(String iqwudu) {
            this.iqwudu = iqwudu;
        }

        public void setIqzakatcal(String iqzakatcal) {
            this.iqzakatcal = iqzakatcal;
        }

        public void setJ(String j) {
            this.j = j;
        }

        public void setK(String k) {
            this.k = k;
        }

        public void setL(String l) {
            this.l = l;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setNvideo(String nvideo) {
            this.nvideo = nvideo;
        }

        public void setO(String o) {
            this.o = o;
        }

        public void setP(String p) {
            this.p = p;
        }
    }
}
