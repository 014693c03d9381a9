// Stand-in for Fabric Loader's EnvType, part of the plain host in stubs/.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
