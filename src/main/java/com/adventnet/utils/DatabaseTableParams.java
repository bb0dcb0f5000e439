/*
 * Holds a table key plus two String[][] tables, one for column names and one for column types,
 * where column 0 of each row is a lookup token and column 1 its value. Index getters read row i
 * directly, while token getters scan every row, so on duplicate tokens reads return the last match
 * but setters change only the first. The table name starts equal to the key and changes only
 * through setTableName. The arrays are kept as passed, so setters write into the caller's arrays.
 */
package com.adventnet.utils;

import java.util.Enumeration;
import java.util.Vector;

public class DatabaseTableParams{

	String [][] v3DbTables = null;
	String [][] v3DbTypes = null;
	String v3DbTableKey = null;
	String v3DbTableName = null;

	public DatabaseTableParams(String	argTableKey,
					String [][]	argTables,
					String [][] argTypes){
		v3DbTables = argTables;
		v3DbTypes = argTypes;
		v3DbTableKey = argTableKey;
		v3DbTableName = argTableKey;
	}

	public String getColumnName(int i){
		return v3DbTables[i][1];
	}

	/**
	 * Returns null when no row's token matches.
	 */
	public String getColumnName(String token){
		String data = null;
		for(int i=0;i<v3DbTables.length;i++){
			if(v3DbTables[i][0].equals(token)){
				data = v3DbTables[i][1];
			}
		}
		return data;
	}

	public String getColumnType(int i){
		return v3DbTypes[i][1];
	}

	public String getColumnType(String token){
		String data = null;
		for(int i=0;i<v3DbTypes.length;i++){
			if(v3DbTypes[i][0].equals(token)){
				data = v3DbTypes[i][1];
			}
		}
		return data;
	}	


	public Enumeration getKeys(){
		Vector v = new Vector();
		for(int i=0;i<v3DbTables.length;i++){
			v.addElement(v3DbTables[i][0]);
		}
		return v.elements(); 
	}

	public String getTableKey(){
		return v3DbTableKey;
	}

	public String getTableName(){
		return v3DbTableName;
	}

	/**
	 * Does nothing when no row matches the token.
	 */
	public void setColumnName(String token,String value){
		for(int i=0;i<v3DbTables.length;i++){
			if(v3DbTables[i][0].equals(token)){
				v3DbTables[i][1] = value;
				break;
			}
		}
	}

	public void setColumnType(String token,String value){
		for(int i=0;i<v3DbTypes.length;i++){
			if(v3DbTypes[i][0].equals(token)){
				v3DbTypes[i][1] = value;
				break;
			}
		}
	}
	
	public void setTableName(String tableName){
		this.v3DbTableName = tableName;
	}
}
