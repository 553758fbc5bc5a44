/*
 * Lets the user pick a connection mode, 自动, UDP or TCP, from a centred popup and reports the
 * chosen label through RadioTextListener. Row clicks and selectMode both check a radio button, and
 * the radio group's change listener turns the checked id into the label string; a row click then
 * dismisses the popup. selectMode and onGetRadioBtnText use the same three strings, so a label
 * received can be passed back in to preselect it.
 */
package com.welmetec.lordezo.app.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welmetec.lordezo.R;
import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLRadioGroup;

import razerdp.basepopup.BasePopupWindow;

public class ShowVpnPop extends BasePopupWindow implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout autoLayout, udpLayout, tcpLayout;
    private BLRadioGroup radioGroup;
    private BLRadioButton autoRadio, udpRadio, tcpRadio;
    private RadioTextListener listener;

    public interface RadioTextListener {
        void onGetRadioBtnText(String text);
    }

    /**
     * Built from a Fragment; the views are looked up right after super(), so setTitle and
     * selectMode work as soon as the constructor returns.
     */
    public ShowVpnPop(Fragment fragment) {
        super(fragment);
        initViews();
    }

    private void initViews() {
        setPopupGravity(Gravity.CENTER);

        titleView = findViewById(R.id.tv_title);
        autoLayout = findViewById(R.id.layoutImplAuto);
        udpLayout = findViewById(R.id.layoutImplUDP);
        tcpLayout = findViewById(R.id.layoutImplTCP);
        autoLayout.setOnClickListener(this);
        udpLayout.setOnClickListener(this);
        tcpLayout.setOnClickListener(this);

        radioGroup = findViewById(R.id.fvRadioGroup);
        autoRadio = findViewById(R.id.checkedBtAuto);
        udpRadio = findViewById(R.id.checkedBtUDP);
        tcpRadio = findViewById(R.id.checkedBtTCP);
        // Fires only when the checked id changes, so checking the mode that is already selected
        // reports nothing; ids outside the three cases are ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.checkedBtAuto:
                        if (listener != null) listener.onGetRadioBtnText("自动");
                        break;
                    case R.id.checkedBtUDP:
                        if (listener != null) listener.onGetRadioBtnText("UDP");
                        break;
                    case R.id.checkedBtTCP:
                        if (listener != null) listener.onGetRadioBtnText("TCP");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A row click checks its radio button; onCheckedChanged reports the label when the
            // check changes.
            case R.id.layoutImplAuto:
                autoRadio.setChecked(true);
                break;
            case R.id.layoutImplUDP:
                udpRadio.setChecked(true);
                break;
            case R.id.layoutImplTCP:
                tcpRadio.setChecked(true);
                break;
        }
        // dismiss() runs for every click, after the check.
        dismiss();
    }

    /**
     * Only a listener already set when the check changes hears it, so setting it before selectMode
     * reports the preselected label and setting it after does not.
     */
    public void setOnRadioButtonCheckedListener(ShowVpnPop.RadioTextListener listener) {
        this.listener = listener;
    }

    public void setTitle(String txt) {
        titleView.setText(txt);
    }

    /**
     * mode must equal 自动, UDP or TCP exactly; any other string leaves the selection unchanged, and
     * a null mode throws NullPointerException from the string switch. A change of check fires
     * onCheckedChanged, so a set listener receives the label.
     */
    public void selectMode(String mode) {
        switch (mode) {
            case "自动":
                autoRadio.setChecked(true);
                break;
            case "UDP":
                udpRadio.setChecked(true);
                break;
            case "TCP":
                tcpRadio.setChecked(true);
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_vpn_mode);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    /**
     * Only defers to the base class; unlike the activity-based popups, no AutoSize call comes
     * before it.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }
}
