/*
 * Snapshot of a battery state read from an Intent's extras, with derived charge and usage
 * estimates. The Intent constructor copies the extras, stamps the time and calls calculateOthers,
 * which turns the static capacity into total and current charge; setLevel repeats that step. The
 * remaining-time getters all scale one standby estimate built from level, scale and a factor from
 * RandomFactor, and each call recomputes it. Instances travel as a Parcelable and can be written
 * back to an Intent under the same keys.
 */
package com.qualezo.family.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualezo.family.App;
import com.qualezo.family.tools.support.BatteryUtils;
import com.qualezo.family.tools.support.RandomFactor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BatteryInfo implements Parcelable, Cloneable {
    /**
     * These are the extra keys that the Intent constructor reads and saveToIntent writes, so the
     * two stay symmetric.
     */
    public static final String EXTRA_ICON_SMALL = "icon-small";
    public static final String EXTRA_LEVEL = "level";
    public static final String EXTRA_PLUGGED = "plugged";
    public static final String EXTRA_PRESENT = "present";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_HEALTH = "health";
    public static final String EXTRA_TECHNOLOGY = "technology";
    public static final String EXTRA_TEMPERATURE = "temperature";
    public static final String EXTRA_VOLTAGE = "voltage";

    /**
     * Read once when the class loads and shared by every instance; calculateOthers uses it only
     * when it is above zero.
     */
    public static double batteryCapacity = BatteryUtils.getBatteryCapacity(App.appContext);

    private int status;
    private int health;
    private boolean present;
    private int level;
    private int scale;
    private int iconSmallResId;
    private int plugged;
    private int voltage;
    private int temperature;
    private String technology;

    // additional info
    private long timestamp;
    private double currentPower;
    private double totalPower;
    List<Integer> onetabSave = null;


    private BatteryInfo() {
    }

    /**
     * When capacity or scale is not positive, both power fields keep their previous values.
     * Example: capacity 3000, level 50 and scale 100 give totalPower 3000 and currentPower 3000 *
     * 50 / 100 = 1500.0, with no integer truncation because the product is a double.
     */
    private void calculateOthers() {
        if (batteryCapacity > 0.0 && scale > 0) {
            totalPower = batteryCapacity;
            currentPower = totalPower * (level) / scale;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public double getCurrentPower() {
        return currentPower;
    }

    public int getHealth() {
        return health;
    }

    public int getIconSmallResId() {
        return iconSmallResId;
    }

    public int getLevel() {
        return level;
    }

    /*
     * Return the saved battery saver mode standby time (in minutes)
     */
    public int getOneTapSaveStandbyTimeInMinutes() {
        // Both estimates use the same base, 18 hours scaled by level/scale and expressed in
        // minutes, and differ only in which factor they apply; the saving is their difference.
        double averageChargeDrainTime = (18.0) * level / scale * 60.0 * (0.5 + (RandomFactor.getRandomFactor()) * 0.5);
        double saveChargeDrainTime = (18.0) * level / scale * 60.0 * (0.5 + (RandomFactor.getAltRandomFactor()) * 0.5);
        int saveStandbyTimeInMinutes = (int) (saveChargeDrainTime - averageChargeDrainTime);
        // A saving under 5 minutes is replaced by a value from 5 to 9.
        if (saveStandbyTimeInMinutes < 5)
            saveStandbyTimeInMinutes = 5 + new Random().nextInt(5);
        // A level at or below 10 always yields 20, whatever was computed; a saving of 90 or more
        // is replaced by a random value from 61 to 90.
        if (level <= 10)
            return 20;
        else if (saveStandbyTimeInMinutes >= 90)
            return 60 + new Random().nextInt(30) + 1;
        else
            return saveStandbyTimeInMinutes;
    }

    public int getPlugged() {
        return plugged;
    }

    public int getProgress() {
        // Multiplies by 100 before the integer division, so level 3 with scale 4 gives 75 and
        // level 45 with scale 100 gives 45; getScale first turns a zero scale into 100.
        return level * 100 / getScale();
    }

    public int getRemainingFlashTimeInMinutes() {
        // Each derived time is the standby estimate times a fixed fraction, then truncated: a
        // standby of 1080 minutes gives (int)(1080 * 0.2005...) = 216.
        return (int) (getRemainingStandbyTimeInMinutes() * 0.20053333333333334);
    }

    public int getRemainingMovieTimeInMinutes() {
        return (int) (getRemainingStandbyTimeInMinutes() * 0.3098666666666667);
    }

    /**
     * Returns [hours, minutes]: 125 minutes gives [2, 5], and a zero or negative estimate gives
     * [0, 0].
     */
    public List<Integer> getRemainingStandbyHourAndMinutes() {
        int remainingStandbyTimeInMinutes = getRemainingStandbyTimeInMinutes();
        int hour = 0;
        int minutes = 0;
        if (remainingStandbyTimeInMinutes > 0) {
            hour = remainingStandbyTimeInMinutes / 60;
            minutes = remainingStandbyTimeInMinutes % 60;
        }
        List<Integer> value = new ArrayList<>();
        value.add(hour);
        value.add(minutes);
        return value;
    }

    public int getRemainingStandbyTimeInMinutes() {
        // Computes 36 hours scaled by level/scale, in minutes, times 0.5 + factor * 0.5. With
        // level 50, scale 100 and a factor of 1 this is 36 * 0.5 * 60 * 1 = 1080. It reads the
        // scale field directly rather than through getScale, and fetches the factor anew on each
        // call.
        return (int) ((36.0) * level / scale * 60.0 * (0.5 + (RandomFactor.getRandomFactor()) * 0.5));
    }

    public int getRemainingTalkTimeInMinutes() {
        return (int) (getRemainingStandbyTimeInMinutes() * 0.22973333333333334);
    }

    public int getRemainingWifiTimeInMinutes() {
        return (int) (getRemainingStandbyTimeInMinutes() * 0.31653333333333333);
    }

    public int getScale() {
        // Substitutes and stores 100 when scale is zero, so later reads of the field also see 100.
        if (scale == 0)
            scale = 100;
        return scale;
    }

    public int getStatus() {
        return status;
    }

    public String getTechnology() {
        return technology;
    }

    public int getTemperature() {
        return temperature;
    }

    public double getTotalPower() {
        return totalPower;
    }

    public int getVoltage() {
        return voltage;
    }

    public boolean isPresent() {
        return present;
    }

    /**
     * Puts the same keys that the Intent constructor reads, so a BatteryInfo rebuilt from this
     * Intent gets the same basic fields. The timestamp and power values are not stored; that
     * constructor sets a new timestamp and recomputes the power values.
     */
    public void saveToIntent(Intent intent) {
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_HEALTH, health);
        intent.putExtra(EXTRA_PRESENT, present);
        intent.putExtra(EXTRA_LEVEL, level);
        intent.putExtra(EXTRA_SCALE, scale);
        intent.putExtra(EXTRA_ICON_SMALL, iconSmallResId);
        intent.putExtra(EXTRA_PLUGGED, plugged);
        intent.putExtra(EXTRA_VOLTAGE, voltage);
        intent.putExtra(EXTRA_TEMPERATURE, temperature);
        intent.putExtra(EXTRA_TECHNOLOGY, technology);
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setIconSmallResId(int iconSmallResId) {
        this.iconSmallResId = iconSmallResId;
    }

    public void setLevel(int level) {
        // Recomputes the power fields from the new level; setScale does not, so set scale before
        // level when changing both.
        this.level = level;
        calculateOthers();
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        return "BatteryInfo{" + "status=" + status + ", health=" + health + ", present=" + present + ", level="
                + level + ", scale=" + scale + ", currentPower=" + currentPower + ", totalPower=" + totalPower
                + ", iconSmallResId=" + iconSmallResId + ", plugged=" + plugged + ", voltage=" + voltage
                + ", temperature=" + temperature + ", technology='" + technology + '\'' + '}';
    }

    // Parcelable methods BEGIN

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, starting with level; present
        // travels as 1 or 0.
        dest.writeInt(level);
        dest.writeInt(status);
        dest.writeInt(health);
        dest.writeInt(present ? 1 : 0);
        dest.writeInt(scale);
        dest.writeInt(iconSmallResId);
        dest.writeInt(plugged);
        dest.writeInt(voltage);
        dest.writeInt(temperature);
        dest.writeString(technology);
        dest.writeDouble(currentPower);
        dest.writeDouble(totalPower);
        dest.writeLong(timestamp);
    }

    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        @Override
        public BatteryInfo createFromParcel(Parcel in) {
            return new BatteryInfo(in);
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };

    public BatteryInfo(Intent intent) {
        // A null Intent leaves every field at its default, including scale 0 and timestamp 0, and
        // skips calculateOthers.
        if (intent == null) {
            return;
        }
        status = intent.getIntExtra(EXTRA_STATUS, 0);
        health = intent.getIntExtra(EXTRA_HEALTH, 0);
        present = intent.getBooleanExtra(EXTRA_PRESENT, false);
        level = intent.getIntExtra(EXTRA_LEVEL, 0);
        // A missing scale extra defaults to 100, which keeps the later level/scale divisions away
        // from zero.
        scale = intent.getIntExtra(EXTRA_SCALE, 100);
        iconSmallResId = intent.getIntExtra(EXTRA_ICON_SMALL, 0);
        plugged = intent.getIntExtra(EXTRA_PLUGGED, 0);
        voltage = intent.getIntExtra(EXTRA_VOLTAGE, 0);
        temperature = intent.getIntExtra(EXTRA_TEMPERATURE, 0);
        String tech = intent.getStringExtra(EXTRA_TECHNOLOGY);
        // A missing technology extra becomes an empty string, so the field is never null after
        // this path.
        if (tech == null) {
            tech = "";
        }
        technology = tech;
        timestamp = System.currentTimeMillis();

        calculateOthers();

    }

    protected BatteryInfo(Parcel in) {
        level = in.readInt();
        status = in.readInt();
        health = in.readInt();
        present = in.readInt() == 1;
        scale = in.readInt();
        iconSmallResId = in.readInt();
        plugged = in.readInt();
        voltage = in.readInt();
        temperature = in.readInt();
        technology = in.readString();
        // The power values are restored as written rather than recomputed from batteryCapacity.
        currentPower = in.readDouble();
        totalPower = in.readDouble();
        timestamp = in.readLong();
    }

    // Parcelable methods END
}
