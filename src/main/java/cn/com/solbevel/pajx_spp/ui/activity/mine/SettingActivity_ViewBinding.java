/*
 * Connects SettingActivity's change-password and logout rows to onViewClicked and detaches both in
 * unbind. The clicked view is passed on so the activity can switch on its id. Both rows share one
 * method, so each lookup's error text carries the same method label. Each row has its own
 * DebouncingOnClickListener, which ignores rapid repeated clicks, and unbind throws if it is
 * called twice.
 */
package cn.com.solbevel.pajx_spp.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View viewModifyPwd;
    public View viewExitLogin;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "method 'onViewClicked'");
        viewModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_exit_login, "method 'onViewClicked'");
        viewExitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity has no bound fields, only the click method, so clearing the two listeners
        // is all unbind has to undo.
        viewModifyPwd.setOnClickListener(null);
        viewModifyPwd = null;
        viewExitLogin.setOnClickListener(null);
        viewExitLogin = null;
    }
}
