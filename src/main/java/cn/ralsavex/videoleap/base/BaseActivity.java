package cn.ralsavex.videoleap.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Sets the layout from intiLayout, binds the views, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set by subclasses before super.onCreate; true lays the content under a translucent status bar.
     */
    private boolean isTranslucent;

    public void setState(boolean isTranslucent) {
        this.isTranslucent = isTranslucent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(intiLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();
}
