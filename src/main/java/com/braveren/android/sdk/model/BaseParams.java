/*
 * Base for request parameter maps. Subclasses put their values into this HashMap, and toString
 * turns every entry into a JSON object whose text getBytes returns for sending.
 */
package com.braveren.android.sdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.util.CommonUtil;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BaseParams extends HashMap implements Serializable  {

	private static final long serialVersionUID = 1L;
	private String path;
	private String fileName;
	public static final String VERSION = "version";
	private String version;
	public BaseParams(String path){
		super.put(VERSION, "2.0.6.1");
	}

	protected abstract void initMap();
	
	public byte[] getBytes(){
		String str = toString();
		return !TextUtils.isEmpty(str) ? str.getBytes() : null;
	}
	
	protected void setPath(String path,String fileName){
		this.path = path;
		this.fileName = fileName;
	}
	
	public String getPath(){
		
		return path + CommonUtil.toFileName(fileName);
		
	}
	
	@Override
	public String toString(){
		// The constructor always adds version, so this branch is reached only if entries were
		// removed.
		if(isEmpty()){
			return "{}";
		}
		JSONObject jsonObject = new JSONObject();
		Set<Map.Entry> entrySet = entrySet();
		// Keys come out in HashMap order, so the JSON key order is not fixed. An entry that
		// JSONObject rejects is skipped after its stack trace is printed.
		for (Map.Entry entry : entrySet) {
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			try {
				jsonObject.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject.toString();
	}

}
