/*
 * Declares a subclass of GameAppBase that adds no members of its own.
 */
package project.zjsc3d;

import cn.zenvivik.GameAppBase;

public class MainGame extends GameAppBase {
}
