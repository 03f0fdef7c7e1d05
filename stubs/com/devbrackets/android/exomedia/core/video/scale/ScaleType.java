// Stand-in for ExoMedia's video ScaleType: only the constant the app uses.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
