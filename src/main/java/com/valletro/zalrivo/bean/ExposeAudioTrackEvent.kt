package com.valletro.zalrivo.bean

/**
 * The furthest voice post a list has shown (its adapter position), posted on the EventBus as the
 * user scrolls. The audio track center's pages post type 0; the center acts on all but type 1, the
 * topic list on all but type 0.
 */
class ExposeAudioTrackEvent(val position: Int, val type: Int = 0)
