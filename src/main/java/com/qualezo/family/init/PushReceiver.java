/*
 * Routes each custom push message. parse turns the text into a JPushMsgBean, onReceive picks the
 * screen by type, and popup builds the extras both reminder screens share before each adds its
 * own.
 */
package com.qualezo.family.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qualezo.family.bean.JPushMsgBean;
import com.qualezo.family.home.view.DialogcheckAddFamilyActivity;
import com.qualezo.family.scene.ArriveLeaveRemindActivity;
import com.qualezo.family.scene.SceneRemindActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * Registered in the manifest for the push SDK's custom-message broadcast. A JPushMsgBean of types 6
 * and 7 opens the arrive/leave popup, of types 4, 5 and 8 to 12 the scene popup. Any other message
 * is an add-family request, "name,familyId", which opens DialogcheckAddFamilyActivity.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        JPushMsgBean push = parse(message);
        // A message that didn't parse counts as type 0 and reaches the add-family branch with its
        // raw text, so push is never null in the two popup branches.
        int type = push == null ? 0 : push.getType();
        if (type == 6 || type == 7) {
            ArriveLeaveRemindActivity.Companion.start(context, popup(push).putExtra("label", push.getLabelName()));
        } else if (type == 4 || type == 5 || (type >= 8 && type <= 12)) {
            SceneRemindActivity.Companion.start(context, popup(push)
                    .putExtra("address", push.getAddress()).putExtra("remark", push.getRemark()));
        } else {
            // Started from outside an activity, so it needs a task of its own.
            context.startActivity(new Intent(context, DialogcheckAddFamilyActivity.class)
                    .putExtra("jpushData", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The extras that both popups read: type, name and time. */
    private static Intent popup(JPushMsgBean push) {
        // Returns a bare Intent; each popup's start method receives it with that popup's extras
        // added.
        return new Intent().putExtra("type", push.getType()).putExtra("name", push.getFamilyName())
                .putExtra("time", push.getTime());
    }

    /** The message's payload, or null for a message that is no JSON object. */
    private static JPushMsgBean parse(String message) {
        try {
            // A null message also gives null here, so onReceive treats a missing extra like
            // unparsable text.
            return new Gson().fromJson(message, JPushMsgBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
