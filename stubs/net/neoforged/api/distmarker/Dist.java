// Stand-in for the loader's Dist: only what the mod calls.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT }
