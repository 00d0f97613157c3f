package com.rennefen.digitalcarkey.app.util;

public abstract class GpaScoreConverter {
    /**
     * Converts a numeric string to a score between 0 and 100 in steps of 10,
     * from 10 at 3.1 up to 100 at 4.0; unparsable input scores 0.
     *
     * @param gpaValue the value as a string
     * @return an integer score from 0 to 100
     */
    public static int gpaToScore(String gpaValue) {
        float gpa;
        try {
            gpa = Float.parseFloat(gpaValue);
        } catch (Exception e) {
            e.printStackTrace();
            gpa = 0;
        }
        // Thresholds are tested from highest down, so the first match wins: 3.75 scores 70,
        // anything from 4.0 up scores 100, and a parsed NaN fails every test and scores 0.
        if (gpa >= 4.0f) return 100;
        if (gpa >= 3.9f) return 90;
        if (gpa >= 3.8f) return 80;
        if (gpa >= 3.7f) return 70;
        if (gpa >= 3.6f) return 60;
        if (gpa >= 3.5f) return 50;
        if (gpa >= 3.4f) return 40;
        if (gpa >= 3.3f) return 30;
        if (gpa >= 3.2f) return 20;
        if (gpa >= 3.1f) return 10;
        return 0;

    }
}
