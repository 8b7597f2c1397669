/*
 * One page of the article list: totalPage comes from BasePagingBean and the rows sit in list,
 * which is not initialised here and stays null until a response fills it.
 */
package cn.com.solbevel.pajx_spp.bean.home;

import cn.com.solbevel.pajx_spp.bean.BasePagingBean;

import java.util.List;

/**
 * A page of articles from api/source/article/paginate.
 */
public class HomeArticleBean extends BasePagingBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One article: id for the detail page, title, and banner (image path).
     */
    public static class ListBean {

        public String id;
        public String title;
        public String banner;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBanner() {
            return banner;
        }
    }
}
