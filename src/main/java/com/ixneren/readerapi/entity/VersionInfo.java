/*
 * Serializable holder of a version string, its info text, an id and an isUpdate int, exposed as
 * public fields with no methods.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable{
	public static final long serialVersionUID = -4776489601911002857L;
	public String version;
	public String versionInfo;
	public int id;
	public int isUpdate;
	
}
