/*
 * Final class that declares no members or constructors.
 */
package app.views;

public final class ViewConstants {}
