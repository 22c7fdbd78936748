<%@ page contentType="text/plain; charset=UTF-8" %>${result}${empty Maths ? "" : ","}${Maths}${empty Chinese ? "" : ","}${Chinese}${empty English ? "" : ","}${English}
