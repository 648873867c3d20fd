package com.valletro.zalrivo.ui.match

import androidx.lifecycle.ViewModel

/**
 * The match page's view model. The rooms tab only creates it (in its own scope). The match list,
 * online count, page switch and voice-card members that the match page and the card screen call
 * fetch through commands that no line of the app names, so they are not here.
 */
class MatchViewModel : ViewModel()
