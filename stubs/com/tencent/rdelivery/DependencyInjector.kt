// Stand-in for Tencent RDelivery's com.tencent.rdelivery.DependencyInjector (outside SDK): holds the pieces.
package com.tencent.rdelivery

class DependencyInjector(val network: Any?, val storageFactory: Any?, val taskInterface: Any?, val logInterface: Any?)
