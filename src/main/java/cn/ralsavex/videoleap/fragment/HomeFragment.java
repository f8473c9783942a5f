/*
 * Paged online list: initData loads the first page, and a scroll that stops on the last row loads
 * the next. Each page is appended both to list, which keeps the full items, and to the adapter,
 * which shows only their text, so row positions and list indexes agree. page and maxtime carry the
 * server's paging state from one request to the next, and loading keeps one request in flight at a
 * time.
 */
package cn.ralsavex.videoleap.fragment;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.act.VideoStartAct;
import cn.ralsavex.videoleap.base.BaseFragment;
import cn.ralsavex.videoleap.base.BaseLog;
import cn.ralsavex.videoleap.bean.VideoBean;
import cn.ralsavex.videoleap.rxjava.HttpUtils;
import cn.ralsavex.videoleap.rxjava.RequestBack;
import cn.ralsavex.videoleap.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the online videos by their text, a page at a time; scrolling to the end loads the next
 * page. Tapping one opens the feed at that video.
 */
public class HomeFragment extends BaseFragment {
    private final List<VideoBean.ListBean> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Count of pages loaded; the request asks for page + 1, so the first request is for page 1.
     */
    private int page = 0;
    /**
     * Empty until the first answer; each answer replaces it, and the next request sends it back.
     */
    private String maxtime = "";
    /**
     * Only touched on the main thread, where the callbacks arrive, so no locking is needed.
     */
    private boolean loading;

    @Override
    protected int provieResourceID() {
        return R.layout.home_fragment;
    }

    @Override
    protected void init() {
        // getView is already set here because BaseFragment calls init from onViewCreated.
        ListView listView = getView().findViewById(R.id.video_list);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The whole list, not just the tapped item, is stored under "videolist"; the position
            // and maxtime extras tell the feed where to start and how to go on paging.
            SharedPreferencesUtil.putListData("videolist", list);
            Intent intent = new Intent(getActivity(), VideoStartAct.class);
            intent.putExtra("position", position);
            intent.putExtra("maxtime", maxtime);
            startActivity(intent);
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll that comes to rest on the last row loads, so a fling past the end
                // asks once.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    loadPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        loadPage();
    }

    /**
     * Asks for the next page with the same parameters as the feed and appends it.
     */
    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> parametersMap = new HashMap<>();
        parametersMap.put("a", "list");
        parametersMap.put("c", "data");
        parametersMap.put("type", "41");
        parametersMap.put("page", "" + (page + 1));
        parametersMap.put("maxtime", maxtime);
        HttpUtils.getDataChannel(parametersMap, new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean data) {
                loading = false;
                // page grows only on success, so a failed page is asked for again on the next
                // scroll.
                page++;
                maxtime = data.getInfo().getMaxtime();
                list.addAll(data.getList());
                for (VideoBean.ListBean item : data.getList()) {
                    // Adding one by one keeps the adapter in step with list; each add redraws the
                    // rows.
                    adapter.add(item.getText());
                }
            }

            @Override
            public void error(String errormsg) {
                loading = false;
                BaseLog.LogE("HomeFragment", "errormsg---》" + errormsg);
            }
        });
    }
}
