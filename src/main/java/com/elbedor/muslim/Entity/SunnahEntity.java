/*
 * Holds one serializable record: an int sn and eight Strings. These are a name, three niat
 * variants, cara_pelaksanaan and three Doa_Setelah variants. It only stores and returns them.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;

public class SunnahEntity implements Serializable {

    /**
     * sn is the only int field, and it reads 0 until set.
     */
    private int sn;
    private String sholat_name;
    /**
     * The niat fields use the suffixes aip, ar and id. The Doa_Setelah fields use the same
     * suffixes, except that Doa_Setelah_Ar has a capital A.
     */
    private String niat_aip;
    private String niat_ar;
    private String niat_id;
    private String cara_pelaksanaan;
    /**
     * The Doa_Setelah fields start with a capital letter, so their setters assign without this.
     * The parameters start lower-case and do not shadow the fields.
     */
    private String Doa_Setelah_aip;
    private String Doa_Setelah_Ar;
    private String Doa_Setelah_id;

    public String getCara_pelaksanaan() {
        return cara_pelaksanaan;
    }

    public String getDoa_Setelah_Ar() {
        return Doa_Setelah_Ar;
    }

    public String getDoa_Setelah_aip() {
        return Doa_Setelah_aip;
    }

    public String getDoa_Setelah_id() {
        return Doa_Setelah_id;
    }

    public String getNiat_aip() {
        return niat_aip;
    }

    public String getNiat_ar() {
        return niat_ar;
    }

    public String getNiat_id() {
        return niat_id;
    }

    public String getSholat_name() {
        return sholat_name;
    }

    public int getSn() {
        return sn;
    }

    public void setCara_pelaksanaan(String cara_pelaksanaan) {
        this.cara_pelaksanaan = cara_pelaksanaan;
    }

    public void setDoa_Setelah_Ar(String doa_Setelah_Ar) {
        Doa_Setelah_Ar = doa_Setelah_Ar;
    }

    public void setDoa_Setelah_aip(String doa_Setelah_aip) {
        Doa_Setelah_aip = doa_Setelah_aip;
    }

    public void setDoa_Setelah_id(String doa_Setelah_id) {
        Doa_Setelah_id = doa_Setelah_id;
    }

    public void setNiat_aip(String niat_aip) {
        this.niat_aip = niat_aip;
    }

    public void setNiat_ar(String niat_ar) {
        this.niat_ar = niat_ar;
    }

    public void setNiat_id(String niat_id) {
        this.niat_id = niat_id;
    }

    public void setSholat_name(String sholat_name) {
        this.sholat_name = sholat_name;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }
}
