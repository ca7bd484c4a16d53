package com.ixneren.readerapi.entity;

/**
 * Element type of a BookService list.
 */
public class Session {
}
