package com.valletro.zalrivo.event;

/** The kinds of tracked events; AppEventTrack sends each under its name. */
public enum Event {
    view, click, login, expose, swipe
}
