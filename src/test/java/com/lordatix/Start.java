package com.lordatix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app under Robolectric, its host here, as a launcher would: the manifest's launcher
 * activity with its Application, then prints the texts that the screen shows. Not one of the
 * tests: README gives the command that runs it.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = open(launcher());
        System.out.println("== " + activity.getClass().getSimpleName() + " of " + app.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
