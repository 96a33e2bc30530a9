package unnamed

class MethodSignature(val parent: ParameterInfo? = null, val parametersInfo: List<ParameterInfo> = listOf())
