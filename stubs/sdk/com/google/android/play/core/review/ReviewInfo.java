// Stand-in for Play In-App Review's ReviewInfo (com.google.android.play:review).
package com.google.android.play.core.review;

/**
 * Permission to launch one review flow.
 */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
