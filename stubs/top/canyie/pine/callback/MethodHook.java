// Stand-in for Pine (top.canyie.pine), a native ART method-hook library no registry here serves:
// only the type the project names; nothing is hooked.
package top.canyie.pine.callback;

public abstract class MethodHook {
}
