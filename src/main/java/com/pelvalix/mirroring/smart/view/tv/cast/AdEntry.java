package com.pelvalix.mirroring.smart.view.tv.cast;

/** What the ad managers keep per container key (BannerAdInfo, AdLoadRecord). */
public interface AdEntry {
}
