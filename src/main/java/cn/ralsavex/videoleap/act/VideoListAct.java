/*
 * Full-screen host for HomeFragment: BaseActivity sets the layout, and initView places a new
 * HomeFragment into the list_content container; no data is loaded here.
 */
package cn.ralsavex.videoleap.act;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.base.BaseActivity;
import cn.ralsavex.videoleap.fragment.HomeFragment;

/**
 * The online video list, full screen.
 */
public class VideoListAct extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.video_list_act;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.list_content, new HomeFragment())
                .commit();
    }

    @Override
    public void initData() {
    }
}
