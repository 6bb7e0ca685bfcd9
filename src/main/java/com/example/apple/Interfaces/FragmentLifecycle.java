/*
 * Callback pair for pausing and resuming a fragment page; RoomFragment implements both with empty
 * bodies.
 */
package com.example.apple.Interfaces;

public interface FragmentLifecycle {
        public void onPauseFragment();
        public void onResumeFragment();
}
