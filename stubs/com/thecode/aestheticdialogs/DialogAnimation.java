// Stand-in for com.thecode.aestheticdialogs (no registry here serves it): the dialog animation the
// app asks for; SHRINK uses the framework's dialog window animation.
package com.thecode.aestheticdialogs;

public enum DialogAnimation {
    SHRINK
}
