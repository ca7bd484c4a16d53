package com.ixneren.readerapi.entity;

import java.util.List;

/**
 * A titled group of id/name pairs, such as a category group.
 */
public class Section {

    public String title;
    public List<TextPair> items;
}
