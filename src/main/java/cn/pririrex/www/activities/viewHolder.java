/*
 * Holds two static view references shared by every user of the class.
 */
package cn.pririrex.www.activities;

import android.view.View;
import android.widget.TextView;

class viewHolder {
        public static TextView ball;
        public static View views;
    }
