package com.valletro.zalrivo.ui.audiotrackcenter

/** The followed list's error view: a tap loads the list again. */
class ErrorViewRetryListener(fragment: AudioTrackAttentionFragment) : EmptyViewRetryListener(fragment)
