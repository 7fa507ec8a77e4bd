// Stand-in for com.thecode.aestheticdialogs (no registry here serves it): the dialog styles the app
// asks for; RAINBOW fills the dialog with its type's tint.
package com.thecode.aestheticdialogs;

public enum DialogStyle {
    TOASTER,
    RAINBOW
}
