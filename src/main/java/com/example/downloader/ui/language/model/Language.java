/*
 * Value holding a language's display name and code. Equality, hashing and the text form all use
 * both fields.
 */
package com.example.downloader.ui.language.model;

import checks.NullChecks;

public final class Language {
	public final String language;
	public final String languageCode;

	/**
	 * Both fields are set to empty strings.
	 */
	public Language() {
		this("", "");
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Language)) {
			return false;
		}
		Language language = (Language) obj;
		if (!NullChecks.areEqual(this.language, language.language) || !NullChecks.areEqual(this.languageCode, language.languageCode)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Computed as language.hashCode() * 31 + languageCode.hashCode(). It matches equals
		// because both use the same two fields, and the constructor's checks keep them non-null.
		return this.languageCode.hashCode() + (this.language.hashCode() * 31);
	}

	@Override
	public final String toString() {
		return "Language(language=" + this.language + ", languageCode=" + this.languageCode + ')';
	}

	public Language(String str, String str2) {
		NullChecks.checkNotNullParameter("language", str);
		NullChecks.checkNotNullParameter("languageCode", str2);
		this.language = str;
		this.languageCode = str2;
	}
}
