/*
 * Debug screen that picks which server environment token PayConfig.Token holds: "test", "pre" or
 * "release". On creation, the radio buttons are checked by comparing the stored token with each
 * button's tag. Each later check change writes the matching token. Opening the screen plays a
 * circular reveal centred on coordinates that the launching code passes in an int-array extra
 * keyed by this class's simple name.
 */
package cn.norvavio.pdf.user.debug.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.norvavio.pdf.pay.config.PayConfig;
import cn.norvavio.pdf.user.R;

public class ServerSettingActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener{
    private void startRevealAnimation(){
        final View decorView = getWindow().getDecorView();
        // Waits for a global layout so the decor view has a real width; the listener removes
        // itself after one run, so each call plays the animation once.
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Expects at least two ints, x then y, under the key
                        // ServerSettingActivity; without them the index access fails.
                        int[] location = getIntent()
                                .getIntArrayExtra(ServerSettingActivity.class.getSimpleName());
                        // Grows from radius 0 to the decor view's width over 800 ms.
                        Animator animator = ViewAnimationUtils.createCircularReveal(decorView, location[0], location[1], 0, decorView.getWidth());
                        animator.setDuration(800);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.start();
                        decorView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void initRadioButtons() {
        String version = PayConfig.Token.getToken();
        RadioButton test = (RadioButton) findViewById(R.id.test);
        RadioButton pre = (RadioButton) findViewById(R.id.pre);
        RadioButton release = (RadioButton) findViewById(R.id.release);
        // Tags are compared with equals, so a tag must be a String equal to the token to match; if
        // none matches, no button starts checked.
        test.setChecked(version.equals(test.getTag()));
        pre.setChecked(version.equals(pre.getTag()));
        release.setChecked(version.equals(release.getTag()));

        RadioGroup group = (RadioGroup) findViewById(R.id.group);
        // Clicking the group itself replays the reveal animation.
        group.setOnClickListener((v) -> startRevealAnimation());
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the three buttons leaves the token unchanged.
        if(checkedId == R.id.test){
            PayConfig.Token.setToken("test");
        }else if(checkedId == R.id.pre){
            PayConfig.Token.setToken("pre");
        }else if (checkedId == R.id.release){
            PayConfig.Token.setToken("release");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_server_setting);

        initRadioButtons();
        // Runs after setContentView, so the layout listener sees the inflated views.
        startRevealAnimation();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
