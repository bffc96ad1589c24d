/*
 * Holds one page of feedback entries from a ServiceResult reply, with the page position and total
 * page count. Each entry carries content, a creation time as text, a display user name, a replier
 * name and reply content.
 */
package com.elbedor.muslim.Entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackEntity extends ServiceResult{

    /**
     * Both ints read 0 when absent, so 0 may be a real page value or a missing one; nothing checks
     * pageposition against totalpage.
     */
    private int pageposition;
    private int totalpage;
    /**
     * Null rather than empty when the reply had no entries, so check for null before iterating.
     */
    private List<EntityEntity> entity;

    public List<EntityEntity> getEntity() {
        return entity;
    }

    public int getPageposition() {
        return pageposition;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setEntity(List<EntityEntity> entity) {
        this.entity = entity;
    }

    public void setPageposition(int pageposition) {
        this.pageposition = pageposition;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public static class EntityEntity implements Serializable {

        private String content;
        private String createtime;
        private String displayusername;
        /**
         * Plain text with no link to the entry's content; either reply field stays null when no
         * value is supplied.
         */
        private String repliername;
        private String replycontent;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDisplayusername() {
            return displayusername;
        }

        public String getRepliername() {
            return repliername;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDisplayusername(String displayusername) {
            this.displayusername = displayusername;
        }

        public void setRepliername(String repliername) {
            this.repliername = repliername;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }
    }
}
