/*
 * Adapter for the vertical video feed: it inflates one page layout per position and reports the
 * list's size, but binds nothing, so a page's player gets its source from whoever handles page
 * selection.
 */
package cn.ralsavex.videoleap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.bean.VideoBean;

import java.util.List;

/**
 * One full-screen page per video, each holding an IjkVideoView with the id video_view. The feed
 * hands each page its URL when the page is selected.
 */
public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {
    private final Context context;
    /**
     * Must not be null: getItemCount calls size on it, so pass an empty list for no pages.
     */
    private List<VideoBean.ListBean> list;

    public VideoPlayAdapter(Context context, List<VideoBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<VideoBean.ListBean> list) {
        this.list = list;
        // Replacing the reference alone would leave the RecyclerView showing the old count; this
        // reloads every page.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_play, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
