package com.obrevo.guest.rongketong.photo;

import java.util.ArrayList;

/**
 * Receives the photos {@link WaterMaskHelper} has taken and watermarked (file paths).
 */
public interface PhotoListener {
    void onChoose(ArrayList<String> files);
}
