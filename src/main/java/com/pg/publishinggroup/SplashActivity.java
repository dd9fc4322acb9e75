/*
 * Shows the splash layout in immersive mode with no toolbar, then runs a short countdown and, when
 * it finishes, opens MainActivity and closes itself. initDatas starts the timer, the finish
 * callback reads the stored login flag and navigates, and onDestroy cancels the timer.
 */
package com.pg.publishinggroup;

import com.example.ibaselib.views.MCountDownTimer;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.utils.SPUtils;

public class SplashActivity extends BaseActivity {


    /**
     * Total duration and tick interval are both 1000, so the countdown spans a single interval
     * before the finish callback.
     */
    private static final long TOTALTIME = 1000;
    private static final long COUNTDOWNINTERVAL = 1 * 1000;
    private MCountDownTimer timer;

    @Override
    protected void initDatas() {
        setImmerse(true);
        curtDown();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_splash;
    }


    /**
     * 启动页倒计时
     */
    private void curtDown() {
        timer = new MCountDownTimer(TOTALTIME, COUNTDOWNINTERVAL);
        timer.start();
        timer.setTickInterface(new MCountDownTimer.TickInterface() {
            @Override
            public void onTicks() {
            }
        });
        timer.setFinishInterface(new MCountDownTimer.FinishInterface() {
            @Override
            public void onFinishs() {
                // Both branches open the same screen, so the stored flag does not change where the
                // user lands.
                boolean login = SPUtils.getInstance().getBoolean(Constant.LOGIN, false);
                if (login) {
                    toGo(MainActivity.class);
                } else {
                    toGo(MainActivity.class);
                }
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        });
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // timer is only assigned in curtDown, so this relies on initDatas having run before the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
