/*
 * Holds thirty-one view ids of the profile screens, each copied from the same-named R.id field
 * when the class is first initialized. The fields are static but not final, so they are not
 * compile-time constants. Code that reads one gets its current value at run time, not a copy
 * inlined when it was built. Any code can reassign a field, and every lookup through that field
 * afterwards uses the new id.
 */
package com.priravik.screen.profile_impl;

/**
 * View ids of the profile screens: static, not final.
 */
public abstract class ProfileViewIds {
    public static int avatarView = R.id.avatarView;
    public static int draggableButton = R.id.draggableButton;
    public static int draggableCard = R.id.draggableCard;
    public static int draggableImage = R.id.draggableImage;
    public static int editDivider = R.id.editDivider;
    public static int editGroup = R.id.editGroup;
    public static int editText = R.id.editText;
    public static int header = R.id.header;
    public static int headerRecycler = R.id.headerRecycler;
    public static int hintView = R.id.hintView;
    public static int imageButton = R.id.imageButton;
    public static int imageFirst = R.id.imageFirst;
    public static int imageSecond = R.id.imageSecond;
    public static int imageText = R.id.imageText;
    public static int imagesFirst = R.id.imagesFirst;
    public static int imagesFirstText = R.id.imagesFirstText;
    public static int imagesSecond = R.id.imagesSecond;
    public static int imagesSecondText = R.id.imagesSecondText;
    public static int inputLayout = R.id.inputLayout;
    public static int listButton = R.id.listButton;
    public static int listDivider = R.id.listDivider;
    public static int listFooter = R.id.listFooter;
    public static int listRecycler = R.id.listRecycler;
    public static int phoneEditText = R.id.phoneEditText;
    public static int radioButton = R.id.radioButton;
    public static int saveButton = R.id.saveButton;
    public static int scrollView = R.id.scrollView;
    public static int subtitleView = R.id.subtitleView;
    public static int switchView = R.id.switchView;
    public static int textView = R.id.textView;
    public static int titleView = R.id.titleView;
}
