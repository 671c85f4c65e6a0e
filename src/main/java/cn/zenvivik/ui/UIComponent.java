package cn.zenvivik.ui;

/**
 * Declares an empty public class with no fields or methods.
 */
public class UIComponent {
}
