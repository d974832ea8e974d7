/*
 * Replaces the app's dynamic launcher shortcuts with one per usable server menu entry. Each intent
 * carries the entry's task key, title and price to VipActivity, plus a fixed source extra.
 */
package com.qualezo.family.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.guarding.relatives.R;
import com.qualezo.family.bean.ShotCutMenu;
import com.qualezo.family.vip.VipActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher shortcuts from the server's shortcut menu; each opens VipActivity with its package.
 */
@RequiresApi(api = Build.VERSION_CODES.N_MR1)
public class ShortcutUtil {

    public static void setShortcuts(Activity activity, List<ShotCutMenu> menus) {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        // A null list returns early and keeps the current shortcuts. An empty list reaches
        // setDynamicShortcuts and clears them.
        if (manager == null || menus == null) {
            return;
        }
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (ShotCutMenu menu : menus) {
            // The cap is checked before skipping, so skipped entries take no slot. With a cap of 4
            // and six entries, one nameless, the first four usable ones are kept.
            if (shortcuts.size() >= manager.getMaxShortcutCountPerActivity()) {
                break;
            }
            if (TextUtils.isEmpty(menu.getId()) || TextUtils.isEmpty(menu.getName())) {
                continue;
            }
            // A shortcut intent must have an action, so ACTION_VIEW is set.
            Intent intent = new Intent(activity, VipActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("task_key", menu.getTask_key())
                    .putExtra("task_title", menu.getTask_title())
                    .putExtra("task_price", menu.getTask_price())
                    .putExtra("source", "桌面快捷方式");
            shortcuts.add(new ShortcutInfo.Builder(activity, menu.getId())
                    .setShortLabel(menu.getName())
                    .setIcon(Icon.createWithResource(activity, R.mipmap.ic_logo))
                    .setIntent(intent)
                    .build());
        }
        manager.setDynamicShortcuts(shortcuts);
    }
}
