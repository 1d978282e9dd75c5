/*
 * First-run walkthrough of four slides built with the AppIntro library. On start it reads a
 * completion flag from the preference file named by User.AppIntro; if the flag is set it opens the
 * Login screen at once. Both Skip and Done go through completeIntro, which saves the flag and then
 * opens Login, so the slides show only until one of them is pressed.
 */
package hp.cleanclearlandmart.myappintro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

import hp.cleanclearlandmart.Login;
import hp.cleanclearlandmart.R;
import hp.cleanclearlandmart.constant.User;

public class IntroActivity extends AppIntro {


    SharedPreferences appIntro;


    /**
     * getResources().getColor(int) is deprecated on newer Android, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        appIntro = this.getSharedPreferences(User.AppIntro, MODE_PRIVATE);

        // Skip the intro and go to login if it was already completed
        boolean completed = appIntro.getBoolean(User.IS_INTRO_Completed, false);


        // finish only schedules closing: the rest of onCreate still runs and adds the slides
        // below.
        if (completed) {

            startActivity(new Intent(this, Login.class));
            finish();
        }


        addSlide(AppIntroFragment.newInstance("", getResources().getString(R.string.description1), R.drawable.cci, getResources().getColor(R.color.colorPrimary)));

        addSlide(AppIntroFragment.newInstance("", getResources().getString(R.string.description2), R.drawable.ccii, getResources().getColor(R.color.navigation)));


        addSlide(AppIntroFragment.newInstance("", getResources().getString(R.string.description3), R.drawable.cciii, getResources().getColor(R.color.colorAccent)));

        addSlide(AppIntroFragment.newInstance("", getResources().getString(R.string.description4), R.drawable.cciv, getResources().getColor(R.color.servicecolor)));

        setBarColor(Color.parseColor("#3F51B5"));

        setSeparatorColor(Color.parseColor("#2196F3"));

        // To show skip button
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setVibrate(true);


        // Sets the vibration strength used for slide feedback, enabled by setVibrate above.
        setVibrateIntensity(30);


    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Calling super first keeps the library's own skip handling before the flag is saved.
        super.onSkipPressed(currentFragment);
        completeIntro();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        completeIntro();
    }

    /**
     * Only delegates to the library; no slide-specific work is done here.
     */
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }


    private void completeIntro() {

        // Wipes every key in this preference file, so only the completion flag remains afterwards.
        appIntro.edit().clear().commit();

        SharedPreferences.Editor editor = appIntro.edit();
        editor.putBoolean(User.IS_INTRO_Completed, true);
        // commit writes synchronously, so the flag is stored before Login starts and this activity
        // finishes.
        editor.commit();

        // open login screen
        startActivity(new Intent(this, Login.class));

        // close this activity
        finish();

    }


}
