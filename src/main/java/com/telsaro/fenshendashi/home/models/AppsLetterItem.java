/*
 * Subtype of AppInfoToBeInstall that adds no fields or methods of its own.
 */
package com.telsaro.fenshendashi.home.models;

public class AppsLetterItem extends AppInfoToBeInstall {
}
