package com.qualezo.family;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.PermissionFragment;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.BatteryInfo;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.BatteryReceiver;
import com.qualezo.family.tools.support.FlashlightController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 手电筒求救
 */
public class FlashHelpFragment extends PermissionFragment {

    /**
     * Static so the state outlives the fragment view. onCreateView restores the labels from these
     * flags.
     */
    public static boolean flashOn;
    public static boolean sosOn;
    private BatteryReceiver batteryReceiver = new BatteryReceiver();

    @BindView(R.id.open_flash_tv)
    TextView openFlashTv;
    @BindView(R.id.sos_flash_tv)
    TextView sosFlashTv;
    @BindView(R.id.flash_time_tv)
    TextView flashTimeTv;
    @BindView(R.id.sos_flash_str_tv)
    TextView sosFlashStrTv;
    @BindView(R.id.open_flash_str_tv)
    TextView openFlashStrTv;

    private MediaPlayer alarmPlayer;

    /**
     * method 0 toggles SOS, which is flashing plus a looping alarm; any other value toggles the
     * plain flashlight. The two modes are exclusive: acting on one switches the other off. The
     * labels are refreshed from the static flags afterwards.
     */
    private void toggleFlashMode(int method) {
        FlashlightController flashlightController = new FlashlightController(getActivity());

        if (method == 0) {
            if (!sosOn) {
                sosOn = true;
                flashlightController.startSos(getActivity() ,5);

                // Loops until SOS is toggled off, the plain flashlight is pressed or the fragment
                // is destroyed. Each path stops, releases and nulls the player.
                alarmPlayer = MediaPlayer.create(App.appContext, R.raw.alarm_bell);
                alarmPlayer.setLooping(true);
                alarmPlayer.start();

            } else {
                sosOn = false;
                if (alarmPlayer != null) {
                    alarmPlayer.stop();
                    alarmPlayer.release();
                    alarmPlayer = null;
                }
            }
        } else {
            flashOn = !flashOn;
            flashlightController.setFlashOn(flashOn);
        }

        // Turning SOS either on or off always leaves the plain flashlight off.
        if (method == 0) {
            flashOn = false;
            flashlightController.setFlashOn(flashOn);
        } else {
            if (alarmPlayer != null) {
                sosOn = false;
                alarmPlayer.stop();
                alarmPlayer.release();
                alarmPlayer = null;
            }
        }
        openFlashStrTv.setSelected(flashOn);
        openFlashStrTv.setText(flashOn ? "(已开启)" : "(未开启)");
        sosFlashStrTv.setSelected(sosOn);
        sosFlashStrTv.setText(sosOn?"(已开启)":"(未开启)");

        sosFlashTv.setSelected(sosOn);
        openFlashTv.setSelected(flashOn);

    }

    @Override
    protected void loadData() {

        Analytics.logEvent("flash_light_page_show");
    }


      @OnClick({R.id.open_flash_tv,R.id.sos_flash_tv})
    public void onClick(View v)  {

        switch (v.getId()) {
            //开关手电筒
            case R.id.open_flash_tv:
                Analytics.logEvent("flash_light_button_click");

                toggleFlashMode(1);
                break;
            case R.id.sos_flash_tv:

                Analytics.logEvent("one_key_for_help_button_click");
                toggleFlashMode(0);
                break;
            default:
                break;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flashlight_layout, container,false);
        ButterKnife.bind(this,view);

        batteryReceiver.register(getActivity());
        EventBus.getDefault().register(this);
        openFlashStrTv.setSelected(flashOn);
        openFlashStrTv.setText(flashOn ? "(已开启)" : "(未开启)");
        sosFlashStrTv.setSelected(sosOn);
        sosFlashStrTv.setText(sosOn?"(已开启)":"(未开启)");

        sosFlashTv.setSelected(sosOn);
        openFlashTv.setSelected(flashOn);
        return  view;
    }

    /**
     * sticky = true delivers the most recent battery event on subscription, so the remaining-time
     * text fills in without waiting for a new broadcast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(BaseEventBus eventBus) {
        if("battery_chage_type".equals(eventBus.getEventBusName())){

            // An event with this name must carry a BatteryInfo, otherwise the cast throws
            // ClassCastException.
            BatteryInfo batteryInfo = (BatteryInfo) eventBus.getEventData();
            if(flashTimeTv!=null){
                flashTimeTv.setText("剩余电量可照明"+batteryInfo.getRemainingFlashTimeInMinutes()+"分钟");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        batteryReceiver.unregister(getActivity());
        EventBus.getDefault().unregister(this);
        // SOS ends with the fragment: the alarm stops, and the blink stops once sosOn is false.
        if (alarmPlayer != null) {
            sosOn = false;
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmPlayer = null;
        }
    }

    }
