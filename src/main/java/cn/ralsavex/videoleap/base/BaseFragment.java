/*
 * Base for the app's fragments: onCreateView inflates and binds, and onViewCreated then runs the
 * two setup hooks, so subclasses can use getView() and bound fields inside init and initData.
 */
package cn.ralsavex.videoleap.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates provieResourceID, binds its views, then runs init and initData once the view is set.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provieResourceID(), container, false);
        // Binding before the view is returned means fields are set by the time onViewCreated calls
        // the hooks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initData();
    }

    protected abstract int provieResourceID();

    protected abstract void init();

    protected abstract void initData();
}
