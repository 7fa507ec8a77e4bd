// Stand-in for com.thecode.aestheticdialogs (no registry here serves it): the dialog types the app
// asks for; each picks the dialog's icon and tint.
package com.thecode.aestheticdialogs;

public enum DialogType {
    ERROR,
    SUCCESS,
    INFO
}
