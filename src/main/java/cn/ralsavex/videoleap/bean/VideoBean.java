package cn.ralsavex.videoleap.bean;

import java.util.List;

/**
 * One page of the video list: {"info":{"maxtime":...},"list":[{"text":...,"videouri":...}]}.
 */
public class VideoBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class InfoBean {
        /**
         * Sent back with the next request so that the server goes on after the last item given.
         */
        private String maxtime;

        public String getMaxtime() {
            return maxtime;
        }
    }

    public static class ListBean {
        private String text;
        private String videouri;

        public String getText() {
            return text;
        }

        public String getVideouri() {
            return videouri;
        }
    }
}
