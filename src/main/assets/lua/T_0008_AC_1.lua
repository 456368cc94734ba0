-- Protocol script of the air conditioner (appliance type 0xAC), manufacturer code 0008, version 1.
-- Run by the SDK's LuaManager (luaj): jsonToData(params) -> hex string, dataToJson(params) -> table.
--
-- JSON of the appliance state:
--   power              "on" | "off"
--   mode               "auto" | "cool" | "dry" | "heat" | "fan"
--   temperature        set temperature, whole degrees Celsius
--   indoor_temperature room temperature, whole degrees Celsius (read only)
--
-- Bytes: one 0xAA UART frame (the body of a 0x5A5A 0x0020/0x8020 message, and of 0x0040 reports).
--   [0]  0xAA
--   [1]  length = 10 + payload length (the frame's length less the 0xAA byte)
--   [2]  0xAC appliance type
--   [3]  [1] XOR [2]
--   [4]..[8] 0x00
--   [9]  message type: 0x03 query, 0x02 control; the reply carries the request's type
--   [10..] payload
--   [last] checksum: (256 - (sum of bytes [1] .. [last-1]) % 256) % 256
-- Payloads:
--   query request:   none
--   control request: power (0 off, 1 on), mode (1 auto, 2 cool, 3 dry, 4 heat, 5 fan), temperature
--   reply:           power, mode, temperature, indoor_temperature (signed byte)

local MODES = { auto = 1, cool = 2, dry = 3, heat = 4, fan = 5 }
local MODE_NAMES = { "auto", "cool", "dry", "heat", "fan" }

local function frame(msgType, payload)
    local length = 10 + #payload
    local bytes = { 0xAA, length, 0xAC, bit32.bxor(length, 0xAC), 0, 0, 0, 0, 0, msgType }
    for _, b in ipairs(payload) do
        bytes[#bytes + 1] = b % 256
    end
    local sum = 0
    for i = 2, #bytes do
        sum = sum + bytes[i]
    end
    bytes[#bytes + 1] = (256 - sum % 256) % 256
    local hex = {}
    for i, b in ipairs(bytes) do
        hex[i] = string.format("%02X", b)
    end
    return table.concat(hex)
end

local function pick(name, control, status, default)
    if control ~= nil and control[name] ~= nil then
        return control[name]
    end
    if status ~= nil and status[name] ~= nil then
        return status[name]
    end
    return default
end

function jsonToData(params)
    if params.control == nil then
        return frame(0x03, {})
    end
    local power = pick("power", params.control, params.status, "off")
    local mode = pick("mode", params.control, params.status, "auto")
    local temperature = tonumber(pick("temperature", params.control, params.status, 26))
    if MODES[mode] == nil then
        error("unknown mode: " .. tostring(mode))
    end
    return frame(0x02, { power == "on" and 1 or 0, MODES[mode], math.floor(temperature) })
end

function dataToJson(params)
    local hex = params.msg.data
    local bytes = {}
    for i = 1, #hex - 1, 2 do
        bytes[#bytes + 1] = tonumber(string.sub(hex, i, i + 1), 16)
    end
    if #bytes < 15 or bytes[1] ~= 0xAA or bytes[3] ~= 0xAC then
        error("not an air conditioner reply: " .. hex)
    end
    local indoor = bytes[14]
    if indoor > 127 then
        indoor = indoor - 256
    end
    return {
        status = {
            power = bytes[11] == 1 and "on" or "off",
            mode = MODE_NAMES[bytes[12]] or "auto",
            temperature = bytes[13],
            indoor_temperature = indoor
        }
    }
end
