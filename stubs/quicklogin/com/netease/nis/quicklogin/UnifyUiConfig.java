/* Stand-in for the carrier one-click login SDK's UI settings (not the real SDK): the screens it would show are not drawn. */
package com.netease.nis.quicklogin;

public class UnifyUiConfig {
}
