/*
 * Result wrapper exposing a VersionData payload; no setter is declared.
 */
package com.brivivio.mo2o.model.config;

import com.brivivio.mo2o.model.ResultEntity;

public class UpData extends ResultEntity {

	private VersionData data;

	public VersionData getData() {
		return data;
	}

}
