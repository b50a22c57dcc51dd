/* Stand-in for GlideSlider (com.glide.slider.library), which no registry here serves: shows the given
 * images one at a time, loading them through Glide, and moves to the next on its timer. */
package com.glide.slider.library.Animations;

/** The caption animation; slides here carry no caption, so it has nothing to move. */
public class DescriptionAnimation {
}
