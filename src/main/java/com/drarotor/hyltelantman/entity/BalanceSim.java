/*
 * Carries five usage and limit figures for a SIM balance as plain properties, and its toString
 * prints all five. Nothing here computes what remains or checks usage against a limit, so callers
 * must compare mbUsed with dataLimit and smsUsed with smsLimit themselves.
 */
package com.drarotor.hyltelantman.entity;

import java.io.Serializable;

/**
 * It implements Serializable but declares no serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping a field makes instances serialized earlier fail to
 * deserialize.
 */
public class BalanceSim implements Serializable{
    private int daysRemaining;
    private double mbUsed;
    private double smsUsed;
    private double dataLimit;
    private double smsLimit;

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public double getMbUsed() {
        return mbUsed;
    }

    public void setMbUsed(double mbUsed) {
        this.mbUsed = mbUsed;
    }

    public double getSmsUsed() {
        return smsUsed;
    }

    public void setSmsUsed(double smsUsed) {
        this.smsUsed = smsUsed;
    }

    public double getDataLimit() {
        return dataLimit;
    }

    public void setDataLimit(double dataLimit) {
        this.dataLimit = dataLimit;
    }

    public double getSmsLimit() {
        return smsLimit;
    }

    public void setSmsLimit(double smsLimit) {
        this.smsLimit = smsLimit;
    }

    @Override
    public String toString() {
        return "BalanceSim{" +
                "daysRemaining=" + daysRemaining +
                ", mbUsed=" + mbUsed +
                ", smsUsed=" + smsUsed +
                ", dataLimit=" + dataLimit +
                ", smsLimit=" + smsLimit +
                '}';
    }
}
